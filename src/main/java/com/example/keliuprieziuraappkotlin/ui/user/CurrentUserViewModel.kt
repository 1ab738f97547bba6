/*
 * Hands a license plate and tab number to the user repository and returns its auth-entry Response
 * unaltered.
 */
package com.example.keliuprieziuraappkotlin.ui.user

import androidx.lifecycle.ViewModel
import com.example.keliuprieziuraappkotlin.data.network.response.AuthEntryResponse
import com.example.keliuprieziuraappkotlin.data.repository.UserRepository
import com.example.keliuprieziuraappkotlin.internals.Response

class CurrentUserViewModel(private val userRepository: UserRepository) : ViewModel() {
    /**
     * Must be called from a coroutine; the arguments reach the repository unchanged.
     */
    suspend fun getAuthKeyNew(license_plate: String, tab_number: String): Response<AuthEntryResponse> {
        // No catching or mapping here, so repository exceptions and error Responses reach the
        // caller as is.
        return userRepository.getAuthKeyNew(license_plate, tab_number)
    }

}
