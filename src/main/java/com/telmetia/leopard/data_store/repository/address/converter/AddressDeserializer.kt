/*
 * Gson deserializer that turns an address JSON object into an AddressDomainModel, or returns null
 * when there is nothing usable.
 */
package com.telmetia.leopard.data_store.repository.address.converter

import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class AddressDeserializer : JsonDeserializer<AddressDomainModel> {
  override fun deserialize(
      json: JsonElement?,
      typeOfT: Type?,
      context: JsonDeserializationContext?
  ): AddressDomainModel? = when {
      // Null is returned for JSON null, a non-object, an empty object, or an object with neither
      // key. For example, {"address1":"A"} gives AddressDomainModel("A", null).
      json?.isJsonNull == true -> null
      json?.isJsonObject == false -> null
      json?.asJsonObject?.let { it.size() == 0 } == true -> null
      json?.asJsonObject?.let { !it.has("address1") && !it.has("address2") } == true -> null
      else -> AddressDomainModel(json?.asJsonObject?.get("address1")?.asString,
                                 json?.asJsonObject?.get("address2")?.asString)
  }
}
