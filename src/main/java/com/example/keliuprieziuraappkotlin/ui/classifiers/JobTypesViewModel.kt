/*
 * Suspend pass-throughs from the UI to the classifiers repository for job types: the full list,
 * the name for an id, and the entry for an id, which may be null.
 */
package com.example.keliuprieziuraappkotlin.ui.classifiers

import androidx.lifecycle.ViewModel
import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository

class JobTypesViewModel(
    private val classifiersRepository: ClassifiersRepository
) : ViewModel() {

    suspend fun getJobTypes(): List<JobTypeEntry> = classifiersRepository.getJobTypes();

    suspend fun getJobName(currentJobTypeId: Long): String = classifiersRepository.getJobName(currentJobTypeId);

    suspend fun getJob(currentJobTypeId: Long): JobTypeEntry? = classifiersRepository.getJob(currentJobTypeId);
}
