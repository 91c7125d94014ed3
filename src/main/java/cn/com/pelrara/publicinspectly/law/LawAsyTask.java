package cn.com.pelrara.publicinspectly.law;

/**
 * Has no members. The tasks and callback are top-level types with a LawAsyTask$ prefix.
 */
public class LawAsyTask
{
}
