/*
 * Checks that configure swaps the encoded password in the given properties for plain text, and
 * that the pool then hands out working connections to an in-memory H2 database.
 */
package org.hibernate.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

import com.huawei.espace.SecurityUtil;

public class CustomC3P0ConnectionProviderTest {

    @Test
    public void configureDecodesPasswordForThePool() throws Exception {
        String url = "jdbc:h2:mem:provider";
        // H2 drops an in-memory database when its last connection closes, so this connection keeps
        // it alive and fixes the user and password the pool must match.
        Connection keepOpen = DriverManager.getConnection(url, "app", "plain-pass");
        try {
            String workKey = SecurityUtil.generateWorkKey();
            // The decrypt key is shared static state and must be set before configure runs.
            SecurityUtil.setDecryptKey(SecurityUtil.getKey(workKey));
            Properties props = new Properties();
            props.setProperty("hibernate.connection.url", url);
            props.setProperty("hibernate.connection.username", "app");
            props.setProperty("hibernate.connection.password", SecurityUtil.encode("plain-pass", workKey));

            CustomC3P0ConnectionProvider provider = new CustomC3P0ConnectionProvider();
            provider.configure(props);
            assertEquals("plain-pass", props.getProperty("hibernate.connection.password"));
            Connection pooled = provider.getConnection();
            ResultSet rs = pooled.createStatement().executeQuery("select 1");
            assertTrue(rs.next());
            provider.closeConnection(pooled);
            provider.close();
        } finally {
            keepOpen.close();
        }
    }
}
