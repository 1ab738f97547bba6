/*
 * Lets ViewModelProvider build a CurrentUserViewModel around the repository this factory was
 * given, an argument that the default no-argument factory could not pass.
 */
package com.example.keliuprieziuraappkotlin.ui.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.keliuprieziuraappkotlin.data.repository.UserRepository

class CurrentUserViewModelFactory(private val userRepository: UserRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        // The cast is unchecked: this always builds a CurrentUserViewModel, whatever modelClass asks for.
        return CurrentUserViewModel(userRepository) as T
    }
}
