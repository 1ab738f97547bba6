/*
 * Subclassing TypeReference fixes RoadSurveilanceDatabase as the type argument that TT reads for
 * lookup.
 */
package com.example.keliuprieziuraappkotlin

import com.example.keliuprieziuraappkotlin.data.db.RoadSurveilanceDatabase
import org.kodein.di.TypeReference

class AuthDaoRoadSurveilanceDatabaseRef() :
    TypeReference<RoadSurveilanceDatabase>()
