/*
 * Tests storage directly, with no screens. Checkpoints and queued operations belong to the tab
 * number held in Globals, and a queue entry is deleted only with its driver's tab number.
 * Warehouse lookups filter by mastery, and cached task rows pick up job titles and fill in missing
 * material fields.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.OfflineDataEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.TaskEntry
import com.example.keliuprieziuraappkotlin.data.db.entity.WarehouseEntry
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStartPost
import com.example.keliuprieziuraappkotlin.data.network.request.CheckpointStopPost
import com.example.keliuprieziuraappkotlin.data.repository.CheckpointRepository
import com.example.keliuprieziuraappkotlin.internals.Globals
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RuntimeEnvironment

class DaoTest : AppTest() {
    @Test
    fun checkpointsAndTheirQueueBelongToTheDriver() {
        val app = RuntimeEnvironment.getApplication() as RoadSurveilanceApp
        val checkpoints = app.kodein.direct.instance<CheckpointRepository>()
        // The repository reads the tab number from Globals, so it is set before each call.
        Globals.currentUserTabNumber = 1001
        // data!! fails the test if the start returned no data.
        val started = runBlocking {
            checkpoints.startCheckpoint(app, CheckpointStartPost("2026-12-16T08:00:00+02:00", 1, "mixed", 2, 15, true, false))
        }.data!!
        assertEquals(started.uuid, runBlocking { checkpoints.getOngoingCheckpoint() }!!.uuid)
        // Another driver sees no ongoing checkpoint.
        Globals.currentUserTabNumber = 2002
        assertNull(runBlocking { checkpoints.getOngoingCheckpoint() })

        Globals.currentUserTabNumber = 1001
        runBlocking { checkpoints.stopCheckpoint(app, CheckpointStopPost("2026-12-16T08:30:00+02:00", 1, "mixed", 2, 15, true, false), started.uuid) }
        assertNull(runBlocking { checkpoints.getOngoingCheckpoint() })
        // The stop ends the ongoing checkpoint, and both operations stay queued in order, with the
        // times they carried.
        assertEquals(listOf("StartCheckpoint" to "2026-12-16T08:00:00+02:00", "StopCheckpoint" to "2026-12-16T08:30:00+02:00"),
            queued().map { it.methodType to it.dateCreated })
        assertEquals(0, db { it.offlineDataDao().getOfflineDataList(2002) }.size)
    }

    @Test
    fun aQueueEntryIsDeletedOnlyWithItsDriversTabNumber() {
        db { it.offlineDataDao().insert(OfflineDataEntry(0, 1001, "StartCheckpoint", "t", "u", 1, "pouring", 1, 10, false, false)) }
        val id = queued().single().offlineDataId
        // A tab number that doesn't match deletes nothing.
        db { it.offlineDataDao().deleteOfflineDataEntry(id, 2002) }
        assertEquals(1, queued().size)
        db { it.offlineDataDao().deleteOfflineDataEntry(id, 1001) }
        assertEquals(0, queued().size)
    }

    @Test
    fun classifierLookups() {
        db {
            // Id 5 is stored once for mastery 1 and once for mastery 2, so both lookups return it.
            it.warehouseDao().insert(listOf(WarehouseEntry(5, "Bendras", 1), WarehouseEntry(5, "Bendras", 2), WarehouseEntry(6, "Kitas", 2)))
            it.materialDao().insert(listOf(MaterialEntry(9, "salt", "Druska", 5, 10, 40)))
            it.jobTypeDao().insert(listOf(JobTypeEntry(3, "Valymas", "cleaning", false)))
        }
        assertEquals(listOf(5L), db { it.warehouseDao().getMasteryWarehousesList(1) }.map { it.id })
        assertEquals(listOf(5L, 6L), db { it.warehouseDao().getMasteryWarehousesList(2) }.map { it.id })
        assertEquals(9L, db { it.materialDao().getMaterial("salt") }.id)
        assertEquals("Valymas", db { it.jobTypeDao().getJobTypeName(3) })
        // No job type has id 4; the cast lets the null result reach assertNull.
        assertNull(db { it.jobTypeDao().getJob(4) as JobTypeEntry? })
    }

    @Test
    fun cachedTaskRowsCarryTheJobTitle() {
        db {
            it.jobTypeDao().insert(listOf(JobTypeEntry(3, "Valymas", "cleaning", false)))
            it.taskListDao().insert(listOf(
                TaskEntry(1, "new", 11, 3, "salt", 6.7, 20.0, true, "2026-12-16T06:30:00+02:00", "n", "A1", "cleaning"),
                TaskEntry(2, "new", 11, 8, null, null, null, false, "2026-12-16T07:30:00+02:00", null, null, null)))
        }
        val rows = db { it.taskListDao().getCustomTaskList()!! }
        // Task 2's job type 8 has no row, so its title is null.
        assertEquals(listOf("Valymas", null), rows.map { it.jobTitle })
        // Task 1's 6.7 comes back as 6, and task 2's null as 0.
        assertEquals(listOf(6L, 0L), rows.map { it.materialAmount })
        // A null material key comes back as an empty string.
        assertEquals("", rows[1].materialKey)
    }
}
