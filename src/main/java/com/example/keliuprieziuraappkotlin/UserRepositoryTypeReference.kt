/*
 * A reusable Kodein type token naming UserRepository for container lookups.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.UserRepository
import org.kodein.di.TypeReference

class UserRepositoryTypeReference : TypeReference<UserRepository>()
