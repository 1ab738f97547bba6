/*
 * Type argument MasteryDao, read by TT for ClassifiersRepositoryBinding's first constructor
 * argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.MasteryDao
import org.kodein.di.TypeReference

class ClassifiersRepositoryMasteryDaoRef() : TypeReference<MasteryDao>()
