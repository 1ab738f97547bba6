/*
 * A reusable Kodein type token for ClassifiersRepository, used by view model factory bindings.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository
import org.kodein.di.TypeReference

class ClassifiersRepositoryTypeReference : TypeReference<ClassifiersRepository>()
