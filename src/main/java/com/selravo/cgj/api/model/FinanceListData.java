package com.selravo.cgj.api.model;

import java.util.List;

/**
 * Reply of /finance/list: the total balance and the balance of each category.
 */
public class FinanceListData extends RespBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private Double balance;
        private List<BalanceClass> balance_list;

        public Double getBalance() {
            return balance;
        }

        public List<BalanceClass> getBalance_list() {
            return balance_list;
        }
    }
}
