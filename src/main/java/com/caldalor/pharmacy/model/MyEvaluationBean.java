/*
 * Holds a title and a list of titled integer counts under it.
 */
package com.caldalor.pharmacy.model;

import java.util.List;

public class MyEvaluationBean {
    public String title;

    public List<Mx> mx;


    public static class Mx{
        public String title;
        public int count;
    }
}
