/*
 * Feature table of the connected watch, split into four sections of on/off flags that screens
 * check before offering a setting, reminder, data kind or function.
 */
package com.zaldevel.remaxfit.ui.device.bean

/**
 * 设备支持的功能：手表连接后上报的功能表（JSON），每项 true 表示支持。A flag missing from the JSON
 * stays false.
 */
class DeviceSettingBean {
    /**
     * Each section is built up front with every flag false, so any flag can be read without a null
     * check and unsupported stays the default.
     */
    var settingsRelated = SettingsRelated()
    var reminderRelated = ReminderRelated()
    var dataRelated = DataRelated()
    var functionRelated = FunctionRelated()

    /** 设置类 */
    class SettingsRelated {
        // Settings the watch lets the app change; a flag only says whether the setting is offered,
        // not its current value.
        var sleep_rapid_eye_movement_switch = false
        var continuous_heart_rate_switch = false
        var sos = false
        var language = false
        var world_clock = false
        var raise_your_wrist_to_brighten_the_screen = false
        var do_not_disturb = false
        var application_list_sorting = false
        var card_sort_list = false
        var off_screen_display = false
        var multi_sport_sorting = false
        var cover_the_screen_off = false
        var bright_adjustment = false
        var bright_screen_time = false
        var double_click_to_brighten_the_screen = false
        var vibration_adjustment = false
        var step_goal = false
        var distance_target = false
        var calorie_goal = false
        var sleep_goal = false
        var wearing_method = false
        var googleFit = false
        var strava = false
    }

    /** 提醒类 */
    class ReminderRelated {
        /**
         * Reminder kinds the watch can show.
         */
        var heart_rate_warning = false
        var notification = false
        var alarm_clock = false
        var event_reminder = false
        var sedentary = false
        var drink_water = false
        var reminder_to_take_medicine = false
        var hand_washing_reminder = false
        var bt_reminder = false
        var quick_reply = false
    }

    /** 数据类 */
    class DataRelated {
        /**
         * Extra data kinds: continuous stress and naps.
         */
        var continuous_pressure = false
        var nap = false
    }

    /** 功能类 */
    class FunctionRelated {
        /**
         * Watch functions the app can drive, such as contacts, weather and device finding.
         */
        var contacts = false
        var favorite_contacts_v2 = false
        var weather = false
        var shake_and_shake_to_take_pictures = false
        var find_device = false
        var AGPS = false
        var power_saving_mode = false
    }
}
