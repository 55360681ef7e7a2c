/*
 * Replaces the Hibernate password property with the result of SecurityUtil.decode, using the key
 * from getDecryptKey, before C3P0ConnectionProvider reads the properties.
 */
package org.hibernate.connection;

import com.huawei.espace.SecurityUtil;

import java.util.Properties;

import org.hibernate.HibernateException;

/**
 * Decrypts the configured database password before the connection pool is configured.
 */
public class CustomC3P0ConnectionProvider extends C3P0ConnectionProvider {

    @Override
    public void configure(Properties props) throws HibernateException {
        String secret = props.getProperty("hibernate.connection.password");
        props.setProperty("hibernate.connection.password",
                SecurityUtil.decode(secret, SecurityUtil.getDecryptKey()));
        // The superclass is called last so it sees the replaced value, because props is modified
        // in place.
        super.configure(props);
    }

}
