/*
 * Two API return codes, kept as enum constants.
 */
package app.api

enum class ApiReturnCode { API0001, API0003 }
