/*
 * Type argument UserRepository, read by TT when CurrentUserViewModelFactoryProvider resolves the
 * factory's dependency.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.UserRepository
import org.kodein.di.TypeReference

class CurrentUserViewModelFactoryUserRepositoryRef() :
    TypeReference<UserRepository>()
