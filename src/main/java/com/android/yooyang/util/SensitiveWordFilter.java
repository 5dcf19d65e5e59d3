/*
 * Finds and masks keywords in text using a character trie held in one static map, which
 * buildWordTrie must fill first; with a null trie, every lookup finds nothing. Each node maps a
 * character to its child node and keeps an "isEnd" value of "1" or "0". matchWordLength walks the
 * trie from one start index, and the scanning methods call it at each position of the text.
 */
package com.android.yooyang.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordFilter {

    /**
     * Trie root shared by all callers; null until buildWordTrie runs.
     */
    private static Map<String, Map<String, String>> wordTrie;

    private static final int FOUND_FLAG = 1;
    private static final int MATCH_MAX_LENGTH = 2;
    private static final int DEFAULT_FLAG = 1;
    /** 用isEnd字段判断关键词是否结束 */
    private static final String END_FLAG_TRUE = "1";
    private static final String END_FLAG_FALSE = "0";

    public static void buildWordTrie(Set<String> keyWordSet) throws Exception {
        // Built only once: later calls are ignored while the map is non-empty, whatever set they
        // pass.
        if (wordTrie == null || wordTrie.size() == 0) {

            wordTrie = new HashMap<>(keyWordSet.size());
            for (String key: keyWordSet) {
                // wordMap是动态的，指向每一个字的map
                Map tmp;
                // wordMap walks down from the root, reusing nodes of earlier keywords; keys "ab"
                // and "abc" share the a and b nodes, and both b and c get isEnd "1".
                Map wordMap = wordTrie;
                char c;
                for (int i = 0; i < key.length(); i++) {
                    c = key.charAt(i);
                    tmp = (Map) wordMap.get(c);
                    if (tmp != null) {
                        wordMap = tmp;
                    } else { // 否则，创建map
                        Map<String, String> newWordMap = new HashMap<>();
                        newWordMap.put("isEnd", END_FLAG_FALSE); // 用isEnd字段判断关键词是否结束
                        wordMap.put(c, newWordMap);
                        wordMap = newWordMap; // 直接覆盖wordMap
                    }
                    if (i == key.length() - 1) { // 到达了最后一个字
                        wordMap.put("isEnd", END_FLAG_TRUE); // 设为结束
                    }
                }
            }
        }
    }

    // 敏感词检测
    public static boolean containsSensitiveWord(String content) {
        boolean flag = false;
        try {
            // Each start index is tried, and scanning continues after a hit.
            for (int i = 0; i < content.length(); i++) {
                int matchFlag = matchWordLength(content, i);
                if (matchFlag > 0) { // 大于0表示是敏感词
                    flag = true;
                }
            }
            return flag;
        } catch (Throwable e) {
            // Any throwable, such as the NullPointerException from null content, yields false.
            e.printStackTrace();
            return false;
        }
    }

    // 敏感词过滤
    public static String maskSensitiveWords(String content) {
        return replaceSensitiveWords(content, "*");
    }

    /**
     * A count of 1 or less returns str unchanged.
     */
    private static String repeatString(String str, int count) {
        String result = str;
        for (int i = 1; i < count; i++) {
            result += str;
        }
        return result;
    }

    /**
     * Loads UTF-8 keywords, one per line, from sensitive_words.txt on the class path, only while
     * the trie is empty; returns null if the trie is built or the resource is missing or shows
     * nothing available.
     */
    private static Set<String> loadSensitiveWords() throws Exception {
        if (wordTrie == null || wordTrie.size() == 0) {
            InputStream is =
                SensitiveWordFilter.class.getClassLoader().getResourceAsStream("sensitive_words.txt");
            if (is == null || is.available() <= 0) {
                LogHelper.logFormatted("敏感词库文件不存在", new Object[0]);
                return null;
            }
            BufferedReader bufferedReader = null;
            Set<String> keyWordSet;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                keyWordSet = new HashSet<>();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    keyWordSet.add(line);
                }
            } catch (Exception e) {
                throw e;
            } finally {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            }
            return keyWordSet;
        }
        return null;
    }

    public static Set<String> findSensitiveWords(String content) {
        Set<String> sensitiveWords = new HashSet<>();
        for (int i = 0; i < content.length(); i++) {
            int matchLength = matchWordLength(content, i);
            if (matchLength > 0) {
                String word = content.substring(i, i + matchLength);
                sensitiveWords.add(word);
                // i moves to the match's last character, so the loop resumes just past it and hits
                // never overlap: in "xaby" with keyword "ab", i goes from 1 to 2, then the loop
                // continues at 3.
                i = i + matchLength - 1;
            }
        }
        return sensitiveWords;
    }

    public static String replaceSensitiveWords(String content, String replaceChar) {
        Set<String> sensitiveWords = findSensitiveWords(content);
        for (String word : sensitiveWords) {
            String replaceStr = repeatString(replaceChar, word.length());
            // String.replace swaps every occurrence, even ones the scan skipped, for replaceChar
            // repeated to the word's length, so "ab" becomes "**".
            content = content.replace(word, replaceStr);
        }
        return content;
    }

    // 判断敏感词的匹配逻辑，返回关键词的长度
    public static int matchWordLength(String txt, int beginIndex) {
        boolean flag = false;
        int matchLength = 0;
        char word;
        Map nowMap = wordTrie;

        for (int i = beginIndex; i < txt.length(); i++) {
            word = txt.charAt(i);
            // 获取指定key
            if (nowMap != null) {
                nowMap = (Map) nowMap.get(word);
            } else {
                break;
            }
            if (nowMap != null) { // 存在，判断是否为最后一个
                matchLength++;
                if (END_FLAG_TRUE.equals(nowMap.get("isEnd"))) { // 找到了最后一个字符
                    flag = true;
                    // FOUND_FLAG is 1, so the walk stops at the first keyword end: with keywords
                    // "ab" and "abc", text "abc" gives 2, not 3.
                    if (FOUND_FLAG == 1 || matchLength == MATCH_MAX_LENGTH) {
                        break;
                    }
                }
            } else { // 不存在，直接返回
                break;
            }
        }
        // So one-character keywords are never reported, and a path with no isEnd "1" node returns
        // 0.
        if (matchLength < 2 || !flag) { // 匹配长度<2或未找到关键词，返回0
            matchLength = 0;
        }
        return matchLength;
    }
}
