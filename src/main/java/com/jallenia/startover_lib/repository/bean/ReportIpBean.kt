package com.jallenia.startover_lib.repository.bean

/** The answer of the IP report (doReportIpReport); nothing reads its fields yet. */
class ReportIpBean
