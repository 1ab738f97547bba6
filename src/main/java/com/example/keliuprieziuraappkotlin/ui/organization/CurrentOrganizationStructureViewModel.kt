/*
 * Keeps the user repository passed in at construction and declares no members of its own.
 */
package com.example.keliuprieziuraappkotlin.ui.organization

import androidx.lifecycle.ViewModel
import com.example.keliuprieziuraappkotlin.data.repository.UserRepository

class CurrentOrganizationStructureViewModel(private val userRepository: UserRepository) : ViewModel() {
}
