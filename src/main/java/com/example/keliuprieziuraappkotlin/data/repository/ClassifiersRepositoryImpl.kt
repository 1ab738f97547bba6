/*
 * Downloads classifier reference data (masteries with their warehouses, job types and materials),
 * replaces the local tables with it, and then serves reads from those tables. insertClassifiers is
 * the only method that writes. The read methods return whatever the last successful sync stored.
 * Every method except getJobName switches to Dispatchers.IO. Sync failures and thrown exceptions
 * come back as a Response with success false rather than being propagated.
 */
package com.example.keliuprieziuraappkotlin.data.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.example.keliuprieziuraappkotlin.data.db.JobTypeDao
import com.example.keliuprieziuraappkotlin.data.db.MasteryDao
import com.example.keliuprieziuraappkotlin.data.db.MaterialDao
import com.example.keliuprieziuraappkotlin.data.db.WarehouseDao
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MasteryEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry
import com.example.keliuprieziuraappkotlin.data.network.AppNetworkDataSource
import com.example.keliuprieziuraappkotlin.data.network.response.classifiers.ClassifiersResponse
import com.example.keliuprieziuraappkotlin.internals.LogicHelper
import com.example.keliuprieziuraappkotlin.internals.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClassifiersRepositoryImpl(
    private val masteryDao: MasteryDao,
    private val warehouseDao: WarehouseDao,
    private val jobTypeDao: JobTypeDao,
    private val materialDao: MaterialDao,
    private val appNetworkDataSource: AppNetworkDataSource
) : ClassifiersRepository {

    /**
     * There are three outcomes. Offline, it returns success true with null data. A failed download
     * returns success false with the server message. Any thrown exception returns success false
     * with the exception text.
     */
    override suspend fun insertClassifiers(context: Context): Response<ClassifiersResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val resp = Response<ClassifiersResponse>()
                // Offline: nothing is refreshed, but the operation still counts as successful
                if (LogicHelper.isOnline(context)) {
                    val curResp = appNetworkDataSource.getClassifiers()
                    // This check returns before any delete runs, so a failed download leaves the
                    // existing local tables untouched.
                    if (!curResp.success) {
                        with(resp) {
                            success = false
                            message = curResp.message
                            data = null
                        }
                        return@withContext resp
                    }
                    // Existing masteries and warehouses are cleared before the new rows are
                    // inserted, so afterwards the tables hold only the set from the server.
                    masteryDao.deleteAllMasteries()
                    warehouseDao.deleteAllWarehouses()
                    val masteries = ArrayList<MasteryEntry>()
                    val warehouses = ArrayList<WarehouseEntry>()
                    val materials = ArrayList<MaterialEntry>()
                    // A successful response is expected to carry data. If it is null, the
                    // resulting exception is caught below and reported as a failure.
                    with(curResp.data!!) {
                        this.masteries.forEach {
                            masteries.add(
                                MasteryEntry(
                                    it.id,
                                    it.title
                                )
                            )
                            // Each warehouse row stores its parent mastery's id. For example,
                            // mastery 5 with warehouses 10 and 11 yields two WarehouseEntry rows,
                            // both linked to 5.
                            it.warehouses.forEach { war ->
                                warehouses.add(WarehouseEntry(war.id, war.title, it.id))
                            }
                        }
                        masteryDao.insert(masteries)
                        warehouseDao.insert(warehouses)
                        jobTypeDao.deleteAllJobTypes()
                        // Job types are stored exactly as received, without the mapping that
                        // masteries and materials go through.
                        jobTypeDao.insert(this.jobTypes)
                        materialDao.deleteAllMaterials()
                        // Each material's nested dosage is flattened so that step size, min and
                        // max become separate MaterialEntry fields.
                        this.materials.forEach { mat ->
                            materials.add(
                                MaterialEntry(
                                    mat.id,
                                    mat.key,
                                    mat.title,
                                    mat.dosage.stepSize,
                                    mat.dosage.min,
                                    mat.dosage.max
                                )
                            )
                        }
                        materialDao.insert(materials)
                        // Data is attached only on the online success path. The offline path
                        // returns success with data still null.
                        resp.data = this
                    }
                }
                with(resp) {
                    success = true
                    message = "Operacija atlikta."
                    this
                }
            } catch (e: Exception) {
                with(Response<ClassifiersResponse>()) {
                    success = false
                    // If the exception has no message, toString on the null message yields the
                    // text "null".
                    message = e.message.toString()
                    data = null
                    this
                }
            }
        }
    }


    override suspend fun getMasteries(): List<MasteryEntry> {
        return withContext(Dispatchers.IO) {
            masteryDao.getMasteriesList()
        }
    }

    override suspend fun getMastery(id: Long): MasteryEntry {
        return withContext(Dispatchers.IO) {
            masteryDao.getMastery(id)
        }
    }

    override suspend fun getWarehouses(context: Context): LiveData<out Response<List<WarehouseEntry>>> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the warehouse rows that insertClassifiers linked to this mastery id.
     */
    override suspend fun getMasteryWarehouses(masteryId: Long): List<WarehouseEntry> {
        return withContext(Dispatchers.IO) {
            warehouseDao.getMasteryWarehousesList(masteryId)
        }
    }

    override suspend fun getMaterials(): List<MaterialEntry> {
        return withContext(Dispatchers.IO) {
            materialDao.getMaterialsList()
        }
    }

    override suspend fun getMaterial(currentMaterialId: String): MaterialEntry {
        return withContext(Dispatchers.IO) {
            materialDao.getMaterial(currentMaterialId)
        }
    }

    override suspend fun getJobTypes(): List<JobTypeEntry> {
        return withContext(Dispatchers.IO) {
            jobTypeDao.getJobTypesList()
        }
    }

    /**
     * Unlike the other reads, this call is not wrapped in withContext(Dispatchers.IO), so it runs
     * in the caller's context.
     */
    override suspend fun getJobName(currentJobTypeId: Long): String {
        return jobTypeDao.getJobTypeName(currentJobTypeId)
    }

    /**
     * The nullable return type means callers must handle the case where no job type has this id.
     */
    override suspend fun getJob(currentJobTypeId: Long): JobTypeEntry? {
        return withContext(Dispatchers.IO) {
            jobTypeDao.getJob(currentJobTypeId)
        }
    }
}
