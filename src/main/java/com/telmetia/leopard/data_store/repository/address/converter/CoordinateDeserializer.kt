/*
 * Gson deserializer that turns a latitude/longitude JSON object into a CoordinateDomainModel, or
 * returns null when there is nothing usable.
 */
package com.telmetia.leopard.data_store.repository.address.converter

import com.telmetia.leopard.model.home.domain.CoordinateDomainModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CoordinateDeserializer : JsonDeserializer<CoordinateDomainModel> {
  override fun deserialize(
      json: JsonElement?,
      typeOfT: Type?,
      context: JsonDeserializationContext?
  ): CoordinateDomainModel? {
    return when {
      // JSON null, non-objects and empty objects all yield null.
      json?.isJsonNull == true -> null
      json?.isJsonObject == false -> null
      json?.asJsonObject?.let { it.size() == 0 } == true -> null
      // Null is returned only when both keys are missing. A single missing key defaults to 0.0, so
      // {"latitude":12.5} gives (12.5, 0.0).
      json?.asJsonObject?.let {
        !it.has("latitude") && !it.has("longitude")
      } == true -> null
      else -> CoordinateDomainModel(
          latitude = json?.asJsonObject?.get("latitude")?.asDouble ?: 0.0,
          longitude = json?.asJsonObject?.get("longitude")?.asDouble ?: 0.0
      )
    }
  }
}
