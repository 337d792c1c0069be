// Stand-in for the addressing SDK's response.
package com.lanrarix.addressing.v1.model;

import java.util.List;

import lombok.Data;

@Data
public class Response {
    private List<Result> results;
    private Status status;
}
