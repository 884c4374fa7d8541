/*
 * Process-wide mutable flags, each starting true; AppTipsService sets serviceRunning to false when
 * it is destroyed.
 */
package com.veltarel.tcpservice;

public class TcpServiceFlags {
    public static boolean screenOn = true;
    public static boolean networkAvailable = true;
    public static boolean serviceRunning = true;
}
