/*
 * Type argument Context, read by TT when TaskListViewModelFactoryProvider resolves its second
 * argument.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import org.kodein.di.TypeReference

class TaskListViewModelFactoryContextRef() : TypeReference<Context>()
