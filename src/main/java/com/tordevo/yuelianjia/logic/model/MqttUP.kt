package com.tordevo.yuelianjia.logic.model

/**
 * The user's MQTT broker credentials.
 */
data class MqttUP(val username: String, val password: String)
