package com.drarovia.slreadtext.Bean;

/**
 * Posted on EventBus's default bus when the history changed, so the history grids re-read it.
 */
public class ChangeDataBean {
}
