package com.tellavel.bjxing.user.model;

import java.util.List;

/**
 * Areas for renting a car, parsed by Gson from the whole reply: data.rows holds every area, each
 * with its level (1 province, 2 city, 3 district) and the id of its parent (pid).
 */
public class RentArea {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private int id;
            private int pid;
            private int level;
            private String short_name;

            public int getId() {
                return id;
            }

            public int getPid() {
                return pid;
            }

            public int getLevel() {
                return level;
            }

            public String getShort_name() {
                return short_name;
            }
        }
    }
}
