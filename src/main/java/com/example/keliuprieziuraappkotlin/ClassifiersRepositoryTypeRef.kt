/*
 * Fixes ClassifiersRepository as the type argument so TT can build a lookup token for it.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.repository.ClassifiersRepository
import org.kodein.di.TypeReference

class ClassifiersRepositoryTypeRef() : TypeReference<ClassifiersRepository>()
