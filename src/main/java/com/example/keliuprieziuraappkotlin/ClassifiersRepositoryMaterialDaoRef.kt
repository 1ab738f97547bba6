/*
 * Type argument MaterialDao, read by TT for ClassifiersRepositoryBinding's fourth constructor
 * argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.MaterialDao
import org.kodein.di.TypeReference

class ClassifiersRepositoryMaterialDaoRef() :
    TypeReference<MaterialDao>()
