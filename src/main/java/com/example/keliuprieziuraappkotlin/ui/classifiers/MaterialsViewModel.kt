/*
 * Looks up one material by its string id through the classifiers repository and passes on the
 * result unchanged, which may be null.
 */
package com.example.keliuprieziuraappkotlin.ui.classifiers

import androidx.lifecycle.ViewModel
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository

class MaterialsViewModel(
    private val classifiersRepository: ClassifiersRepository
) : ViewModel() {

    suspend fun getMaterial(currentMaterialId: String): MaterialEntry? = classifiersRepository.getMaterial(currentMaterialId);
}
