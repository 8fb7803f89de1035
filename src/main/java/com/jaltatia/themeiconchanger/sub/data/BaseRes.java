/*
 * Generic response holder: a ret string, a result of type T and the server time.
 */
package com.jaltatia.themeiconchanger.sub.data;

public class BaseRes<T> {

        public String ret;
        public T result;

        /**
         * server time
         */
        public String serverTime;
}
