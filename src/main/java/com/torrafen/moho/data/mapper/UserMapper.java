/*
 * Converts between the User record and the Person session object in both directions, copying the
 * same eight fields each way. Both methods are static and expect a non-null argument; a null one
 * throws NullPointerException on the first field access.
 */
package com.torrafen.moho.data.mapper;

import com.torrafen.moho.Person;
import com.torrafen.moho.data.pojo.User;

public class UserMapper {

    public static Person toSessionInfo(User user) {
        Person person = new Person();
        person.setPId(user.pId);
        person.setToken(user.token);
        person.setTtl(user.ttl);
        // The head URL and the mobile number live in User fields named pHeadUrl and uMobile, while
        // the other six names line up directly.
        person.setHeadUrl(user.pHeadUrl);
        person.setUsername(user.username);
        person.setMobile(user.uMobile);
        person.setRealName(user.realName);
        person.setBabyName(user.babyName);
        return person;
    }

    public static User toUser(Person person){
        User user = new User();
        user.pId = person.getPId();
        user.token = person.getToken();
        user.ttl = person.getTtl();
        user.username = person.getUsername();
        user.pHeadUrl = person.getHeadUrl();
        user.uMobile = person.getMobile();
        user.realName = person.getRealName();
        user.babyName = person.getBabyName();
        return user;
    }

}
