/*
 * Report policies as int codes 0 to 6. BATCH_AT_LAUNCH, DAILY and BATCH_BY_INTERVAL are public,
 * and the rest are package-private.
 */
package com.ralvibex.analytics;

/*
	报告策略
 
*/


public class ReportPolicy {
    static final int NEVER = 0;
    
     public static final int BATCH_AT_LAUNCH = 1;
    
     static final int BATCH_ON_EXIT = 2;
    
     static final int WEEKLY = 3;
    
     public static final int DAILY = 4;
    
     static final int BATCH_ON_WIFI = 5;
    
     public static final int BATCH_BY_INTERVAL = 6;
    
    
}
