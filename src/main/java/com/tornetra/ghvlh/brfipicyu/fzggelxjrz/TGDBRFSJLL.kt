/*
 * Turns the sealed timer state to and from JSON with Gson. The adapter is registered for the whole
 * hierarchy, so every subclass writes its simple class name as "type", plus its tick if it has
 * one, and reading switches on that name. TGDBRFSJLL wraps a state so its field goes through the
 * adapter.
 */
package com.tornetra.ghvlh.brfipicyu.fzggelxjrz

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.tornetra.ghvlh.brfipicyu.TGDBRFSJLF
import java.lang.reflect.Type

/** The stored form of the timer state. */
class TGDBRFSJLL(val state: TGDBRFSJLF)

/** Writes a state as {"type": name, "tick": n}; Idle and Finished read back as the same objects. */
private object StateAdapter : JsonSerializer<TGDBRFSJLF>, JsonDeserializer<TGDBRFSJLF> {
    override fun serialize(state: TGDBRFSJLF, type: Type, c: JsonSerializationContext) = JsonObject().apply {
        // The stored form depends on the class names, so renaming a state leaves earlier stored
        // JSON unreadable.
        addProperty("type", state.javaClass.simpleName)
        when (state) {
            is TGDBRFSJLF.Running -> addProperty("tick", state.tick)
            is TGDBRFSJLF.Paused -> addProperty("tick", state.tick)
            else -> {}
        }
    }

    override fun deserialize(json: JsonElement, type: Type, c: JsonDeserializationContext): TGDBRFSJLF {
        val o = json.asJsonObject
        // An unknown name throws JsonParseException. A missing "type", or a missing "tick" for
        // Running or Paused, also fails with an exception.
        return when (val name = o["type"].asString) {
            "Idle" -> TGDBRFSJLF.Idle
            "Running" -> TGDBRFSJLF.Running(o["tick"].asInt)
            "Paused" -> TGDBRFSJLF.Paused(o["tick"].asInt)
            "Finished" -> TGDBRFSJLF.Finished
            else -> throw JsonParseException("unknown timer state $name")
        }
    }
}

val gson: Gson = GsonBuilder().registerTypeHierarchyAdapter(TGDBRFSJLF::class.java, StateAdapter).create()
