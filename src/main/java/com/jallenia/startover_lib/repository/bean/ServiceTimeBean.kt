package com.jallenia.startover_lib.repository.bean

/** The server's time (getTime); nothing reads its fields yet. */
class ServiceTimeBean
