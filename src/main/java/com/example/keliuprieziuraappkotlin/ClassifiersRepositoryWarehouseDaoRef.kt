/*
 * Type argument WarehouseDao, read by TT for ClassifiersRepositoryBinding's second constructor
 * argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.WarehouseDao
import org.kodein.di.TypeReference

class ClassifiersRepositoryWarehouseDaoRef() : TypeReference<WarehouseDao>()
