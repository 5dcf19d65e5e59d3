// Stand-in for the app's backend (stubs/server): SchoolStore.
package stubserver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the school lists the sign-up
 * pickers offer (schools, majors, grades, job titles) and the school record each
 * user keeps (identity 1 student / 2 teacher, school, major, grade or job title).
 */
public final class SchoolStore {

    /** One user's school record. */
    public static final class School {
        public final int sexual;
        public final String school;
        public final String major;
        public final String grade;
        public final String jobTitle;

        School(int sexual, String school, String major, String grade, String jobTitle) {
            this.sexual = sexual;
            this.school = school;
            this.major = major;
            this.grade = grade;
            this.jobTitle = jobTitle;
        }
    }

    final List<String> schools = Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学", "南京大学", "武汉大学");
    final List<String> majors = Arrays.asList("计算机科学与技术", "汉语言文学", "数学与应用数学", "临床医学", "法学");
    final List<String> grades = Arrays.asList("大一", "大二", "大三", "大四", "研一", "研二", "研三");
    final List<String> jobTitles = Arrays.asList("助教", "讲师", "副教授", "教授");

    private final Map<String, School> byUser = new HashMap<>();

    synchronized void put(String userID, School s) {
        byUser.put(userID, s);
    }

    /** The school record of a user, or null. */
    public synchronized School of(String userID) {
        return byUser.get(userID);
    }

}
