/*
 * Declares the contract for loading classifier data and reading it back. insertClassifiers takes a
 * Context and returns a Response wrapping a ClassifiersResponse. The lookups for job types,
 * masteries, warehouses and materials are all suspend calls. Single-item getters return nullable
 * entries. Warehouses come either as LiveData of a Response or filtered by mastery id. Materials
 * are looked up by a String id, while job types use a Long.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MasteryEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry
import com.example.keliuprieziuraappkotlin.data.network.response.classifiers.ClassifiersResponse
import com.example.keliuprieziuraappkotlin.internals.Response

interface ClassifiersRepository {

    suspend fun insertClassifiers(context: Context): Response<ClassifiersResponse>
    suspend fun getJobTypes(): List<JobTypeEntry>
    suspend fun getJob(currentJobTypeId: Long): JobTypeEntry?
    suspend fun getJobName(currentJobTypeId: Long): String
    suspend fun getMasteries(): List<MasteryEntry>
    suspend fun getMastery(id: Long): MasteryEntry?
    suspend fun getWarehouses(context: Context): LiveData<out Response<List<WarehouseEntry>>>

    suspend fun getMasteryWarehouses(masteryId: Long): List<WarehouseEntry>
    suspend fun getMaterials(): List<MaterialEntry>
    suspend fun getMaterial(currentMaterialId: String): MaterialEntry?
}
