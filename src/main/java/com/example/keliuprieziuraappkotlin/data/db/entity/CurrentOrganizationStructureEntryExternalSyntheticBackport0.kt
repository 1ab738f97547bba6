/*
 * Declares an empty class with no properties, constructors or behavior.
 */
package com.example.keliuprieziuraappkotlin.data.db.entity

class CurrentOrganizationStructureEntryExternalSyntheticBackport0
