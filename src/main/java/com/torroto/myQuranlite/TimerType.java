/*
 * Lists three timer states, two of them for the splash screen.
 */
package com.torroto.myQuranlite;

enum TimerType {
	SplashDelay,SplashStarted,None;
}
