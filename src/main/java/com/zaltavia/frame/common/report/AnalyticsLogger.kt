/*
 * Makes the analytics logger reachable from the report package under the same name.
 */
package com.zaltavia.frame.common.report

typealias AnalyticsLogger = com.zaltavia.frame.common.analytics.AnalyticsLogger
