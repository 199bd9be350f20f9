/*
 * Shared constants: string keys, request result codes, action ids, dialog event codes and page
 * addresses. Each request has an index n; its results are n+200 for success, n+400 for error and
 * n+500 for failure, and its action id is 1000+n. For example, LOGIN is n=20, giving 220, 420, 520
 * and action 1020. Callbacks receive these codes, as AppContext.initMqtt does with
 * FIND_MQTTUP_SUCCESS and FIND_MQTTUP_ERROR.
 */
package com.tordevo.yuelianjia

/**
 * Each string key's value is its own name in lowercase, which keeps the values distinct from one
 * another.
 */
const val MANAGER_ROOM_FROM_HOME_PAGE = "manager_room_from_home_page"

const val CREATE_HOME_FROM_HOME_PAGE = "create_home_from_home_page"

const val FROM_MY_DETAIL = "from_my_detail"

/**
 * The indices run 1–33, so results fall in 201–233, 401–433 and 501–533. These ranges never
 * overlap each other or the 1001+ action ids.
 */
const val EXIT_FAMILY_SUCCESS = 1 + 200
const val EXIT_FAMILY_ERROR = 1 + 400
const val EXIT_FAMILY_FAILURE = 1 + 500

const val DELETE_FAMILY_SUCCESS = 2 + 200
const val DELETE_FAMILY_ERROR = 2 + 400
const val DELETE_FAMILY_FAILURE = 2 + 500

const val GET_IMAGE_CODE_SUCCESS = 3 + 200
const val GET_IMAGE_CODE_ERROR = 3 + 400
const val GET_IMAGE_CODE_FAILURE = 3 + 500

const val CHECK_IMAGE_CODE_SUCCESS = 4 + 200
const val CHECK_IMAGE_CODE_ERROR = 4 + 400
const val CHECK_IMAGE_CODE_FAILURE = 4 + 500

const val SEND_PHONE_CODE_SUCCESS = 5 + 200
const val SEND_PHONE_CODE_ERROR = 5 + 400
const val SEND_PHONE_CODE_FAILURE = 5 + 500

const val DELETE_ROOM_SUCCESS = 6 + 200
const val DELETE_ROOM_ERROR = 6 + 400
const val DELETE_ROOM_FAILURE = 6 + 500

const val UPLOAD_USER_PHOTO_SUCCESS = 7 + 200
const val UPLOAD_USER_PHOTO_ERROR = 7 + 400
const val UPLOAD_USER_PHOTO_FAILURE = 7 + 500

const val GET_FAMILY_SUCCESS = 8 + 200
const val GET_FAMILY_ERROR = 8 + 400
const val GET_FAMILY_FAILURE = 8 + 500

const val GET_ROOM_SUCCESS = 9 + 200
const val GET_ROOM_ERROR = 9 + 400
const val GET_ROOM_FAILURE = 9 + 500

const val DELETE_DEVICE_SUCCESS = 10 + 200
const val DELETE_DEVICE_ERROR = 10 + 400
const val DELETE_DEVICE_FAILURE = 10 + 500

const val GET_DEVICES_SUCCESS = 11 + 200
const val GET_DEVICES_ERROR = 11 + 400
const val GET_DEVICES_FAILURE = 11 + 500

const val UPDATE_DEVICE_NAME_SUCCESS = 12 + 200
const val UPDATE_DEVICE_NAME_ERROR = 12 + 400
const val UPDATE_DEVICE_NAME_FAILURE = 12 + 500

const val RELATION_FAMILY_ROOM_SUCCESS = 13 + 200
const val RELATION_FAMILY_ROOM_ERROR = 13 + 400
const val RELATION_FAMILY_ROOM_FAILURE = 13 + 500

const val REMOVE_RELATION_ROOM_SUCCESS = 14 + 200
const val REMOVE_RELATION_ROOM_ERROR = 14 + 400
const val REMOVE_RELATION_ROOM_FAILURE = 14 + 500

const val CREATE_OR_UPDATE_FAMILY_SUCCESS = 15 + 200
const val CREATE_OR_UPDATE_FAMILY_ERROR = 15 + 400
const val CREATE_OR_UPDATE_FAMILY_FAILURE = 15 + 500

const val UPDATE_USER_INFO_SUCCESS = 16 + 200
const val UPDATE_USER_INFO_ERROR = 16 + 400
const val UPDATE_USER_INFO_FAILURE = 16 + 500

const val REGISTER_SUCCESS = 17 + 200
const val REGISTER_ERROR = 17 + 400
const val REGISTER_FAILURE = 17 + 500

const val MODIFY_PHONE_SUCCESS = 18 + 200
const val MODIFY_PHONE_ERROR = 18 + 400
const val MODIFY_PHONE_FAILURE = 18 + 500

const val MODIFY_EMAIL_SUCCESS = 19 + 200
const val MODIFY_EMAIL_ERROR = 19 + 400
const val MODIFY_EMAIL_FAILURE = 19 + 500

const val LOGIN_SUCCESS = 20 + 200
const val LOGIN_ERROR = 20 + 400
const val LOGIN_FAILURE = 20 + 500

const val RESET_PASSWORD_SUCCESS = 21 + 200
const val RESET_PASSWORD_ERROR = 21 + 400
const val RESET_PASSWORD_FAILURE = 21 + 500

const val MODIFY_PASSWORD_SUCCESS = 22 + 200
const val MODIFY_PASSWORD_ERROR = 22 + 400
const val MODIFY_PASSWORD_FAILURE = 22 + 500

const val FIND_USER_INFO_SUCCESS = 23 + 200
const val FIND_USER_INFO_ERROR = 23 + 400
const val FIND_USER_INFO_FAILURE = 23 + 500

const val FIND_WEATHER_SUCCESS = 24 + 200
const val FIND_WEATHER_ERROR = 24 + 400
const val FIND_WEATHER_FAILURE = 24 + 500

/**
 * Index 25. initMqtt uses 225 and 425; no path shown there reports 525.
 */
const val FIND_MQTTUP_SUCCESS = 25 + 200
const val FIND_MQTTUP_ERROR = 25 + 400
const val FIND_MQTTUP_FAILURE = 25 + 500

const val BIND_PHONE_TOKEN_SUCCESS = 26 + 200
const val BIND_PHONE_TOKEN_ERROR = 26 + 400
const val BIND_PHONE_TOKEN_FAILURE = 26 + 500

const val IS_BIND_PHONE_TOKEN_SUCCESS = 27 + 200
const val IS_BIND_PHONE_TOKEN_ERROR = 27 + 400
const val IS_BIND_PHONE_TOKEN_FAILURE = 27 + 500

/**
 * Indices 30–33 are declared before 28–29. Declaration order has no effect, since each value comes
 * only from its index.
 */
const val FIND_MEMBER_SUCCESS = 30 + 200
const val FIND_MEMBER_ERROR = 30 + 400
const val FIND_MEMBER_FAILURE = 30 + 500

const val UPLOAD_FILE_SUCCESS = 31 + 200
const val UPLOAD_FILE_ERROR = 31 + 400
const val UPLOAD_FILE_FAILURE = 31 + 500

const val FIND_FILE_SUCCESS = 32 + 200
const val FIND_FILE_ERROR = 32 + 400
const val FIND_FILE_FAILURE = 32 + 500

const val DELETE_FILE_SUCCESS = 33 + 200
const val DELETE_FILE_ERROR = 33 + 400
const val DELETE_FILE_FAILURE = 33 + 500

/**
 * Indices 28 and 29 fill the gap left above, so every index from 1 to 33 is used exactly once.
 */
const val UPDATE_ROOM_NAME_SUCCESS = 28 + 200
const val UPDATE_ROOM_NAME_ERROR = 28 + 400
const val UPDATE_ROOM_NAME_FAILURE = 28 + 500

const val CANCELLATION_SUCCESS = 29 + 200
const val CANCELLATION_ERROR = 29 + 400
const val CANCELLATION_FAILURE = 29 + 500


/**
 * Action ids are 1000 plus the same index as the matching result codes, e.g. DELETE_ROOM_ACTION
 * 1006 pairs with 206/406/506. A new request needs an unused index in both places.
 */
const val EXIT_FAMILY_ACTION = 1001
const val DELETE_FAMILY_ACTION = 1002
const val GET_IMAGE_CODE_ACTION = 1003
const val CHECK_IMAGE_CODE_ACTION = 1004
const val SEND_PHONE_CODE_ACTION = 1005
const val DELETE_ROOM_ACTION = 1006
const val UPLOAD_USER_PHOTO_ACTION = 1007
const val GET_FAMILY_ACTION = 1008
const val GET_ROOM_ACTION = 1009
const val DELETE_DEVICE_ACTION = 1010
const val GET_DEVICES_ACTION = 1011
const val UPDATE_DEVICE_NAME_ACTION = 1012
const val RELATION_FAMILY_ROOM_ACTION = 1013
const val REMOVE_RELATION_ROOM_ACTION = 1014
const val CREATE_OR_UPDATE_FAMILY_ACTION = 1015
const val UPDATE_USER_INFO_ACTION = 1016
const val REGISTER_ACTION = 1017
const val MODIFY_PHONE_ACTION = 1018
const val MODIFY_EMAIL_ACTION = 1019
const val LOGIN_ACTION = 1020
const val RESET_PASSWORD_ACTION = 1021
const val MODIFY_PASSWORD_ACTION = 1022
const val FIND_USER_INFO_ACTION = 1023
const val FIND_WEATHER_ACTION = 1024
const val FIND_MQTTUP_ACTION = 1025
const val BIND_PHONE_TOKEN_ACTION = 1026
const val IS_BIND_PHONE_TOKEN_ACTION = 1027
/**
 * These again follow index order 30–33, with 28 and 29 after them.
 */
const val FIND_MEMBER_ACTION = 1030
const val UPLOAD_FILE_ACTION = 1031
const val FIND_FILE_ACTION = 1032
const val DELETE_FILE_ACTION = 1033
const val UPDATE_ROOM_NAME_ACTION = 1028
const val CANCELLATION_ACTION = 1029


/**
 * Dialog button events use their own 2001–2006 range, so they cannot be confused with action ids
 * or result codes.
 */
const val CHECK_IMAGE_CODE_DIALOG_CONFIRM = 2001
const val CHECK_IMAGE_CODE_DIALOG_REFRESH = 2002
const val DELETE_DIALOG_CANCEL = 2003
const val DELETE_DIALOG_CONFIRM = 2004
const val DELETE_DIALOG_REFRESH = 2005
const val EDIT_DEVICE_NAME_DIALOG_CONFIRM = 2006

/**
 * Short keys for passing family, room, user and device objects or fields.
 */
const val FAMILY = "family"
const val ROOM = "room"
const val USER = "user"
const val DEVICE = "device"
const val DEVICE_NAME = "device_name"

const val TITLE = "title"
const val PHONE = "phone"
const val URL = "url"
const val IMAGE_CODE = "image_code"

/**
 * The login and settings screens use separate keys for their language choice.
 */
const val LOGIN_LANGUAGE = "login_language"

const val SETTING_LANGUAGE = "setting_language"

/**
 * Position and room name keys.
 */
const val POSITION = "position"
const val ROOM_NAME = "room_name"

const val USER_INFO_REQUEST = "user_info_request"

/**
 * Plain top-level vals rather than const. All but OFF_SITE_URL share one host, and every address
 * ends in a slash.
 */
val SUPPORT_URL = "https://www.company.example/happyfamily_support/"
val HELP_URL = "https://www.company.example/happyfamily_userhelp/"
val WEATHER_DESCRTION = "https://www.company.example/about_weather/"
val INTRODUCE_URL = "https://www.company.example/happyfamily_introduction/"
val USER_FEEDBACK_URL = "https://www.company.example/happyfamily_feedback/"
val PERSON_INFO_URL = "https://www.company.example/happyfamily_information_list0/"
val THIRD_INFO_URL = "https://www.company.example/happyfamily_information_list1/"
val AGREEMENT_URL = "https://www.company.example/happyfamily_useragreement/"
val PRIVACY_URL = "https://www.company.example/happyfamily_policy/"
val SHOP_URL = "https://www.company.example/happyfamily_onlineshop/"
val OFF_SITE_URL = "https://www.offsite.example/"
