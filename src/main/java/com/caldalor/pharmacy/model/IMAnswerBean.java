/*
 * Chat-step response: check-in and status strings, a question number, a message and a list of
 * current answers. An answer can hold a repeat_question whose answer_style list reuses
 * CurrentAnswerBean, so the two nested types can nest within each other to any depth.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class IMAnswerBean {
    public String check_in_id;
    public String chat_status;
    public List<CurrentAnswerBean> current_answer;
    public String check_type;
    public String ques_no;
    public String msg;
    /**
     * Boxed Integer, so unlike the int fields of the answers it can be null when no value was set.
     */
    public Integer auto_chat;

    public static class CurrentAnswerBean {
        public String answer;
        public String next_ques;
        public int pass;
        public String parent_answer;
        public int repeat_ask;
        public RepeatQuestionBean repeat_question;
        public String style;
        public String color;
    }

    public static class RepeatQuestionBean {
        public String question;
        public List<CurrentAnswerBean> answer_style;
    }
}
