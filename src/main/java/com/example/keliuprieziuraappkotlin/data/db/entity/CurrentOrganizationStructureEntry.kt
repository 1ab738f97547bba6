/*
 * Holds one organization-structure node; Gson fills parentId and rivileCode from the parent_id and
 * rivile_code keys, and both may be null.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

import com.google.gson.annotations.SerializedName

data class CurrentOrganizationStructureEntry(val id: Long, val level: String, val name: String,
                                             @SerializedName("parent_id") val parentId: Long?,
                                             @SerializedName("rivile_code") val rivileCode: String?)
