/*
 * Gson-parsed classifiers payload: masteries and materials use response classes, but the JSON key
 * "job_types" fills JobTypeEntry database entities directly.
 */
package com.example.keliuprieziuraappkotlin.data.network.response.classifiers

import com.example.keliuprieziuraappkotlin.data.db.entity.JobTypeEntry
import com.google.gson.annotations.SerializedName

data class ClassifiersResponse(
    val masteries: List<MasteryResponse>,
    @SerializedName("job_types")
    val jobTypes: List<JobTypeEntry>,
    val materials: List<MaterialResponse>
)
