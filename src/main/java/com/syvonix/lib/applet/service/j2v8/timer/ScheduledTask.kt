package com.syvonix.lib.applet.service.j2v8.timer

import java.util.TimerTask

/** A JS timer (setTimeout/setInterval) by its id: [delay] ms, then every [period] ms if repeating. */
abstract class ScheduledTask(val id: Int, val delay: Long, val period: Long = 0) : TimerTask()
