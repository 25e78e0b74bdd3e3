/*
 * Holds relative path strings; RECORD_PATH equals ROOT_PATH + RECORD_DIR, that is "sollalix/" +
 * "record/".
 */
package com.sollalix.fangtichinese.component;

public class Constant {
    /**
     * 文件路径
     */
    public static class FilePath{
        public static final String ROOT_PATH="sollalix/";//文件跟目录
        public static final String RECORD_PATH="sollalix/record/";//录音目录
        public static final String RECORD_DIR="record/";//录音目录
    }
}
