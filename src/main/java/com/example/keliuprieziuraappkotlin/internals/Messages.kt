/*
 * Turns server error data into display text. getErrorMessage adds the first "required" note it
 * finds in the JSON error object, checking a fixed list of field names, to a caller's message.
 * translate swaps known English server messages for fixed Lithuanian texts. It uses case-sensitive
 * substring tests, checked top to bottom, so the first match wins. Neither method keeps state.
 */
package com.example.keliuprieziuraappkotlin.internals

import org.json.JSONObject

object Messages {
    /**
     * Fields are tried in the order task_id, user_id, mechanism_id, date_time, username, password,
     * and only the first with a "required" key is used. For example, message "Failed" with both
     * user_id and password required gives "Failed. " plus the user_id note. A listed field that is
     * present but does not hold an object makes getJSONObject throw JSONException.
     */
    fun getErrorMessage(message: String, jsonObject: JSONObject): String {
        var message = message
        // The separator is added up front, so when no listed field matches, the result still ends
        // in ". ".
        message += ". "

        if (jsonObject.has("task_id")) {
            val jsonObject1 = jsonObject.getJSONObject("task_id")
            if (jsonObject1.has("required")) return message + jsonObject1.getString("required")
        }

        if (jsonObject.has("user_id")) {
            val jsonObject1 = jsonObject.getJSONObject("user_id")
            if (jsonObject1.has("required")) return message + jsonObject1.getString("required")
        }

        if (jsonObject.has("mechanism_id")) {
            val jsonObject1 = jsonObject.getJSONObject("mechanism_id")
            if (jsonObject1.has("required")) return message + jsonObject1.getString("required")
        }

        if (jsonObject.has("date_time")) {
            val jsonObject1 = jsonObject.getJSONObject("date_time")
            if (jsonObject1.has("required")) return message + jsonObject1.getString("required")
        }

        if (jsonObject.has("username")) {
            val jsonObject1 = jsonObject.getJSONObject("username")
            if (jsonObject1.has("required")) return message + jsonObject1.getString("required")
        }

        if (jsonObject.has("password")) {
            val jsonObject1 = jsonObject.getJSONObject("password")
            // This is the last field, so appending instead of returning gives the same text.
            if (jsonObject1.has("required")) message += jsonObject1.getString("required")
        }

        return message
    }

    fun translate(message: String): String {
        if (message.isEmpty()) return ""

        if (message.contains("Authentication Required")) return "Nepavyko prisijungti. Patikrinkite prisijungimo duomenis."

        if (message.contains("No Connection")) return "Nėra ryšio."

        // Both parts must appear somewhere in the text, in any order, so "BceVehicle with ID: 7
        // not found" maps to the mechanism message.
        if (message.contains("BceVehicle with ID:") && message.contains("not found")) return "Mechanizmas nerastas."

        if (message.contains("ProjectCardWorker with ID:") && message.contains("not found")) return "Darbuotojas nerastas."

        if (message.contains("InspectionCipher not found")) return "Nerastas nurodytas defekto šifras."

        if (message.contains("Road not found")) return "Nerastas nurodytas kelio numeris."

        if (message.contains("Task not found")) return "Nerasta nurodyta užduotis."

        if (message.contains("JobCipher not found")) return "Nerastas nurodytas darbo šifras."

        // A text like "Task with ID: 5 not found" lacks the substring "Task not found", so it
        // passes the earlier check and lands here.
        if (message.contains("Task with ID:") && message.contains("not found")) return "Nerasta užduotis."

        if (message.contains("File is too large")) return "Netinkamas failo dydis."

        if (message.contains("Bad file type. Available file types: .png, .jpg")) return "Netinkamas failo formatas."

        if (message.contains("No files selected.")) return "Neparinktas joks failas."

        if (message.contains("The Task id is required")) return "Trūksta parametro - task_id."

        if (message.contains("The Cipher is required")) return "Trūksta parametro - cipher."

        if (message.contains("The Road number is required")) return "Trūksta parametro - road_number."

        if (message.contains("The Road side is required")) return "Trūksta parametro - road_side."

        if (message.contains("The Road from is required")) return "Trūksta parametro - road_from."

        if (message.contains("The User id is required")) return "Trūksta parametro - user_id."

        if (message.contains("The Mechanism id is required")) return "Trūksta parametro - mechanism_id."

        if (message.contains("The Date time is required")) return "Trūksta parametro - date_time."

        if (message.contains("The Password is required")) return "Trūksta parametro - password."

        if (message.contains("The Username is required")) return "Trūksta parametro - username."

        if (message.contains("The RoadSectionStart is required")) return "Trūksta parametro - RoadSectionStart."

        // Unrecognised messages, including ones that differ only in letter case, come back
        // unchanged.
        return message
    }
}
