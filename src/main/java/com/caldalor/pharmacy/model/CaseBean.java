/*
 * Serializable case record with one text field per history and examination section, plus an
 * ordered list of named readings under turn_over_list.
 */
package com.caldalor.pharmacy.model;

import java.io.Serializable;
import java.util.List;

public class CaseBean implements Serializable {
    public String chief, present_illness, personal_history, allergic_history, medical_history, check_up, initial_diag;
    public String dialectical, therapy, diagnosis, turn_over, pulse, tongue;
    public List<TurnOverList> turn_over_list;

    /**
     * Must stay Serializable because CaseBean serializes the list holding it; without it, writing
     * a CaseBean with entries throws NotSerializableException. The sample after the class shows
     * sort values 1, 2, 3 and empty value strings.
     */
    public static class TurnOverList implements Serializable{
        public String name;
        public String value;
        public int is_send_msg;//1发送
        public int sort;
    }
}
/*{"chief":"主诉","present_illness":"现病史","personal_history":"个人史","allergic_history":"过敏史","medical_history":"既往史",
"check_up":"检查","initial_diag":"初步诊断","dialectical":"辩证","therapy":"治则","diagnosis":"西医诊断","turn_over_list":
[{"sort":1,"name":"SA","value":"","is_send_msg":1},{"sort":2,"name":"SP02","value":"","is_send_msg":0},{"sort":3,"name":"中心静脉压","value":"","is_send_msg":1}]

 ,"turn_over":"下转","pulse":"脉象","tongue":"舌象"}*/
