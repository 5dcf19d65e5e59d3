// Stand-in for the app's backend (stubs/server): SchoolStore.
package stubserver;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the school lists the sign-up
 * pickers offer (schools, majors, grades, job titles); the school each user picks
 * is kept with the profile (ProfileStore).
 */
public final class SchoolStore {

    final List<String> schools = Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学", "武汉大学");
    final List<String> majors = Arrays.asList("计算机科学与技术", "汉语言文学", "数学与应用数学", "临床医学", "法学");
    final List<String> grades = Arrays.asList("大一", "大二", "大三", "大四", "研一", "研二", "研三");
    final List<String> jobTitles = Arrays.asList("助教", "讲师", "副教授", "教授");
}
