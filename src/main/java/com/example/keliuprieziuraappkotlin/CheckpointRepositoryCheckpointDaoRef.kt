/*
 * Type argument CheckpointDao, read by TT when CheckpointRepositoryBinding resolves its first
 * constructor argument.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.CheckpointDao
import org.kodein.di.TypeReference

class CheckpointRepositoryCheckpointDaoRef() :
    TypeReference<CheckpointDao>()
