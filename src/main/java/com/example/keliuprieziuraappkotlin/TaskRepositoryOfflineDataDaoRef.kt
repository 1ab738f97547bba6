/*
 * Type argument OfflineDataDao, read by TT for TaskRepositoryBinding's second constructor
 * argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.OfflineDataDao
import org.kodein.di.TypeReference

class TaskRepositoryOfflineDataDaoRef() : TypeReference<OfflineDataDao>()
