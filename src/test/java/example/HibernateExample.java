/*
 * Connects through Hibernate with an encoded password. The decrypt key is set globally first, then
 * the session factory builds the custom provider. A single query proves the connection works.
 */
package example;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import com.huawei.espace.SecurityUtil;

/**
 * The application's part: hand in the decrypt key, then let Hibernate start the provider.
 * Arguments: JDBC URL, user, encoded password, work key.
 */
public class HibernateExample {

    public static void main(String[] args) {
        // Set before buildSessionFactory so the key is already in place when the provider is
        // configured.
        SecurityUtil.setDecryptKey(SecurityUtil.getKey(args[3]));
        SessionFactory factory = new Configuration()
                .setProperty("hibernate.connection.provider_class",
                        "org.hibernate.connection.CustomC3P0ConnectionProvider")
                .setProperty("hibernate.connection.url", args[0])
                .setProperty("hibernate.connection.username", args[1])
                .setProperty("hibernate.connection.password", args[2])
                .buildSessionFactory();
        Session session = factory.openSession();
        // select 1 returns exactly one row, so uniqueResult does not fail on multiple results.
        System.out.println("select 1 -> " + session.createSQLQuery("select 1").uniqueResult());
        session.close();
        factory.close();
    }
}
