/*
 * Type argument JobTypeDao, read by TT for ClassifiersRepositoryBinding's third constructor
 * argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.JobTypeDao
import org.kodein.di.TypeReference

class ClassifiersRepositoryJobTypeDaoRef() : TypeReference<JobTypeDao>()
